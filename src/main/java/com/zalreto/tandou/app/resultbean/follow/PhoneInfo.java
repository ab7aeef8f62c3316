/*
 * Name and telephone pair for one contact.
 */
package com.zalreto.tandou.app.resultbean.follow;

import lombok.Data;

@Data
public class PhoneInfo {
  private String name;
  private String telephone;

  public PhoneInfo(String name, String telephone) {
    this.name = name;
    this.telephone = telephone;
  }

  @Override
  public String toString() {
    // Yields, e.g., {"name"="Ann", "telephone"="555"}, replacing Lombok's generated version.
    return "{\"name\"=\""+name+"\", \"telephone\"=\""+telephone+"\"}";
  }
}
