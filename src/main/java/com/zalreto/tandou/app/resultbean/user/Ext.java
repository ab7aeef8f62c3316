/*
 * Lombok data holder for two int counts that default to zero.
 */
package com.zalreto.tandou.app.resultbean.user;

import lombok.Data;

@Data
public class Ext {

    int skillsNum;
    int videoNum;
}
