/*
 * Holds one seal picture and what goes with it: the image bytes, four lines of text, and the start
 * and end of its validity. The setters are package-private, so only code in the seal package can
 * fill it in.
 */
package com.lorvatix.mobile.ulantoolkit.seal;

import java.util.Date;

/**
 * 签章图片：图片数据、四行文字及有效期，由 {@link SealImageParser} 填充
 */
public class SealImage {
    private byte[] imageData;
    private String firstText;
    private String secondText;
    private String thirdText;
    private String fourthText;
    private Date startDate;
    private Date endDate;

    /**
     * Keeps the array passed in, without copying it.
     */
    void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    void setFirstText(String firstText) {
        this.firstText = firstText;
    }

    void setSecondText(String secondText) {
        this.secondText = secondText;
    }

    void setThirdText(String thirdText) {
        this.thirdText = thirdText;
    }

    void setFourthText(String fourthText) {
        this.fourthText = fourthText;
    }

    void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
}
