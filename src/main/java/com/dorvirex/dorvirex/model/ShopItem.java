package com.dorvirex.dorvirex.model;

import java.io.Serializable;

/**
 * Price is kept as a string, and nothing here checks it as a number. quantity defaults to 0 and
 * may be set negative.
 */
public class ShopItem implements Serializable {

    private String itemCode;
    private String itemName;
    private String price;
    private String category;
    private String brand;
    private String color;
    private String size;
    private String imageUrl;
    /**
     * No range check, so any int, zero included, is stored as given.
     */
    private int quantity;
    private boolean inStock;

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public void setInStock(boolean inStock) {
        this.inStock = inStock;
    }

    public boolean isInStock() {
        return inStock;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getItemName() {
        return itemName;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCategory() {
        return category;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBrand() {
        return brand;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getColor() {
        return color;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSize() {
        return size;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
