/*
 * Plain public-field record of a product offer: old and new cost, time span, image and
 * description.
 */
package com.vallavio.digiliftiran.models;

public class offer_product {

    public int Id,ProductId,OldCost,NewCost;
    public String Name,StartTime,FinishTime,ImageName,Description,ShStartTime,ShFinishTime;
}
