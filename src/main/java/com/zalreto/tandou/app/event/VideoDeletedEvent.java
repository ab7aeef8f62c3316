package com.zalreto.tandou.app.event;

import lombok.Data;

/**
 * Posted when the user deleted one of his videos.
 */
@Data
public class VideoDeletedEvent {
    private String videoId;
}
