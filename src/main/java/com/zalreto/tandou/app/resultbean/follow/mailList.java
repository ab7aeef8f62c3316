/*
 * Wraps a list of contact name and phone pairs.
 */
package com.zalreto.tandou.app.resultbean.follow;

import java.util.List;
import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class mailList {
  private List<PhoneInfo> list;
}
