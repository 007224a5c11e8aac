/*
 * Holds one user's profile on top of JSONBase: the UserEntity, seven int counters and three
 * boolean flags. Each field has a plain getter and setter pair, with no checks and no derived
 * values. Nothing ties the counters to the user or to each other, so a caller that changes one
 * must update any related value itself.
 */
package com.quadatra.getfun.jsonbean;

public class JSONProfile extends JSONBase {
    /**
     * Null until setUser runs. The counters below never check it, so a profile can carry counts
     * with no user.
     */
    private UserEntity user;
    /**
     * Counters are primitive ints that start at 0, so a value that was never set reads as zero
     * rather than as absent.
     */
    private int funCount;
    private int commentCount;
    private int participationCount;
    private int contentCount;
    private int interestGroupCount;
    private int followerCount;
    private int followeeCount;
    /**
     * The two follow flags are stored and set independently. Neither is derived from followerCount
     * or followeeCount, so changing a flag does not adjust any count.
     */
    private boolean loginUserFollowUser;
    private boolean userFollowLoginUser;
    /**
     * Declared last, but its accessors come first in the class. It defaults to false when never
     * set.
     */
    private boolean canUpdateSex;

    public boolean isCanUpdateSex() {
        return canUpdateSex;
    }

    public void setCanUpdateSex(boolean canUpdateSex) {
        this.canUpdateSex = canUpdateSex;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public int getFunCount() {
        return funCount;
    }

    public void setFunCount(int funCount) {
        this.funCount = funCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getParticipationCount() {
        return participationCount;
    }

    public void setParticipationCount(int participationCount) {
        this.participationCount = participationCount;
    }

    public int getContentCount() {
        return contentCount;
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    public int getInterestGroupCount() {
        return interestGroupCount;
    }

    public void setInterestGroupCount(int interestGroupCount) {
        this.interestGroupCount = interestGroupCount;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public int getFolloweeCount() {
        return followeeCount;
    }

    public void setFolloweeCount(int followeeCount) {
        this.followeeCount = followeeCount;
    }

    public boolean isLoginUserFollowUser() {
        return loginUserFollowUser;
    }

    public void setLoginUserFollowUser(boolean loginUserFollowUser) {
        this.loginUserFollowUser = loginUserFollowUser;
    }

    public boolean isUserFollowLoginUser() {
        return userFollowLoginUser;
    }

    public void setUserFollowLoginUser(boolean userFollowLoginUser) {
        this.userFollowLoginUser = userFollowLoginUser;
    }
}
