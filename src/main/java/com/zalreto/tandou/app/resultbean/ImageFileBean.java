package com.zalreto.tandou.app.resultbean;

import lombok.Data;

/**
 * A picture of the device's gallery as the chat's album strip shows it; num is its place in the
 * selection, 0 when not selected.
 */
@Data
public class ImageFileBean {
    private String filePath;
    private String thumbPath;
    private int w;
    private int h;
    private int num;
    private int position;
    private boolean select;
    private Long time;
}
