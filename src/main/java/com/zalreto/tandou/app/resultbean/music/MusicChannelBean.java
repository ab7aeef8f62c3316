package com.zalreto.tandou.app.resultbean.music;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A music category: its id, sent as musicClsId, and the name its tab shows.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MusicChannelBean {
    private int id;
    private String typeName;
}
