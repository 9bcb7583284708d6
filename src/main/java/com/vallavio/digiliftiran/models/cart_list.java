/*
 * Plain public-field record of a cart entry: id, name, image, code and price.
 */
package com.vallavio.digiliftiran.models;

public class cart_list {

    public int Id;
    public String Name,Image;
    public int Code,Price;
}
