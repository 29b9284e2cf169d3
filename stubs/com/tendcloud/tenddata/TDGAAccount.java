// Small working replacement for the analytics SDK (see TalkingDataGA): the player's account. Its
// type and level are carried by each later event.
package com.tendcloud.tenddata;

public class TDGAAccount {
    /**
     * The real SDK's enum has more types, such as REGISTERED.
     */
    public enum AccountType { ANONYMOUS }

    static TDGAAccount current;

    final String id;
    AccountType type;
    int level;

    private TDGAAccount(String id) {
        this.id = id;
    }

    public static TDGAAccount setAccount(String id) {
        current = new TDGAAccount(id);
        TalkingDataGA.record("setAccount", id);
        return current;
    }

    public void setAccountType(AccountType type) {
        this.type = type;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
