/*
 * One ad kind, the reward video, whose ordinal is 0.
 */
package ttad;

/**
 * 广告类型，AdManager.CallJs 把序号发给JS
 */
public enum AdvertType {
    ExcitationVideo
}
