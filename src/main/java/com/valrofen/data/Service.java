/*
 * Maps stored integer codes to services; fromId scans all constants and returns UNDEFINED for any
 * code without a match, such as 7.
 */
package com.valrofen.data;

public enum Service {
  UNDEFINED(0),
  STANDARD(1),
  PROFESSIONAL(2),
  MOBILE(3);

  private final int id;

  private Service(int id) {
    this.id = id;
  }

  public int getId() {
    return id;
  }

  public static Service fromId(int id) {
    for (final Service service : values()) {
      if (id == service.getId()) {
        return service;
      }
    }

    return UNDEFINED;
  }
}
