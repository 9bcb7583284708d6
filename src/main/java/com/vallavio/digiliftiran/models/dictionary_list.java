/*
 * Plain public-field record that pairs an English term with a Persian one under an id.
 */
package com.vallavio.digiliftiran.models;

public class dictionary_list {

    public int Id;
    public String English,Persian;
}
