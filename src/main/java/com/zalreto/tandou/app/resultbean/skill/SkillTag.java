/*
 * Plain data holder for a skill tag; @Data generates its accessors, equals, hashCode and toString.
 */
package com.zalreto.tandou.app.resultbean.skill;

import lombok.Data;

@Data
public class SkillTag {

    private int id;
    private long createdTime;
    private int skillsId;
    private String tagName;
    private int choice;
    private int status;
    private int sortNum;
}
