/*
 * Carries one resource record: its id, type, links, status, sort value and name as strings, plus
 * an int download flag. Lombok @Data supplies getters, setters, equals and toString.
 */
package com.zalreto.tandou.app.resultbean.resource;

import lombok.Data;

@Data
public class ResourceBean {

    private String uuid;//资源id
    private String type;//资源类型
    private String thumbnailLink;
    private String resLink;
    private String resType;
    private String status;
    private String sortNum;
    private String name;
    private int isDownLoad;//标识是否下载过

}
