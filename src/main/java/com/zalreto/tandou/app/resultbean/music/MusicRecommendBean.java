/*
 * Carries the recommended tracks as Mp3Info entries, with a total count beside them.
 */
package com.zalreto.tandou.app.resultbean.music;

import java.util.List;

import lombok.Data;

/**
 * The recommended music list.
 */
@Data
public class MusicRecommendBean {
    private int total;
    private List<Mp3Info> data;
}
