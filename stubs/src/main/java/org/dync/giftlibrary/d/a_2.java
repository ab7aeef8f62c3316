package org.dync.giftlibrary.d;

/**
 * Stand-in for GiftLibrary's gift model (not served), under its short names. Setters (each
 * returns the model): c id, d name, e picture, f price, b(String) gradient, a(String) unit,
 * a(int) whether a count may be sent, b(int) status. Getters: d() id, e() name, f() picture,
 * c() gradient, b() unit, a() the count flag; getPrice() the price, for the gift panel.
 */
public class a_2 {
    private String id;
    private String name;
    private String picture;
    private String price;
    private String gradient;
    private String unit;
    private int evenSend;
    private int status;

    public a_2 c(String id) {
        this.id = id;
        return this;
    }

    public a_2 d(String name) {
        this.name = name;
        return this;
    }

    public a_2 e(String picture) {
        this.picture = picture;
        return this;
    }

    public a_2 f(String price) {
        this.price = price;
        return this;
    }

    public a_2 b(String gradient) {
        this.gradient = gradient;
        return this;
    }

    public a_2 a(String unit) {
        this.unit = unit;
        return this;
    }

    public a_2 a(int evenSend) {
        this.evenSend = evenSend;
        return this;
    }

    public a_2 b(int status) {
        this.status = status;
        return this;
    }

    public String d() {
        return id;
    }

    public String e() {
        return name;
    }

    public String f() {
        return picture;
    }

    public String c() {
        return gradient;
    }

    public String b() {
        return unit;
    }

    public int a() {
        return evenSend;
    }

    public String getPrice() {
        return price;
    }
}
