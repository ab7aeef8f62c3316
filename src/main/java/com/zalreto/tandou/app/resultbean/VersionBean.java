/*
 * Holds app version details (type codes, name, version, link, size, code, forced value, remarks);
 * Lombok @Data generates the accessors.
 */
package com.zalreto.tandou.app.resultbean;

import lombok.Data;

@Data
public class VersionBean {

    private Integer phoneType;
    private Integer appType;
    private String appName;
    private String appVersion;
    private String appLink;
    private String remarks;
    private int vCode;
    private Integer forced;
    private String apkSize;
}
