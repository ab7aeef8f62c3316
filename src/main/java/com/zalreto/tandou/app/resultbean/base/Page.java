/*
 * Generic paged result: total count plus one page's items.
 */
package com.zalreto.tandou.app.resultbean.base;

import java.util.List;
import lombok.Data;

@Data
public class Page<T> {
  /**
   * 分页总数.
   */
  private int total;

  /**
   * 分页数据.
   */
  private List<T> data;
}
