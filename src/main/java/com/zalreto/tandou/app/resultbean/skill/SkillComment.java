package com.zalreto.tandou.app.resultbean.skill;

import lombok.Data;

/**
 * A review of a skill: its stars, text and the skill owner's reply. An anonymous review (1) hides
 * its author.
 */
@Data
public class SkillComment {
    private int score;
    private String evalInfo;
    private String replyInfo;
    private int anonymous;
    private long createdTime;
    private CriticUserBean criticUser;
    private ReplyUserBean replyUser;

    @Data
    public static class CriticUserBean {
        private String userId;
        private String nickname;
        private String headLink;
    }

    @Data
    public static class ReplyUserBean {
        private String nickname;
    }
}
