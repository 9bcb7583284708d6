/*
 * Plain public-field record of a news entry: id, time texts, image, headline and abstract.
 */
package com.vallavio.digiliftiran.models;

public class news_list {

    public int Id;
    public String NTime,ImageName,HeadLine,ShNTime,Abstract;
}
