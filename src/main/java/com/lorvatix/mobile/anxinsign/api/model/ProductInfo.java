/*
 * Models a purchasable product for Gson, with derived values for price, first-purchase flag and
 * the first number in the name. The int constructor formats a type code through ContractConstants.
 * Equality and hashing cover five fields and leave out ignoredField.
 */
package com.lorvatix.mobile.anxinsign.api.model;

import com.lorvatix.mobile.anxinsign.util.ContractConstants;
import com.lorvatix.mobile.anxinsign.util.ContractUtils;
import com.lorvatix.mobile.anxinsign.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProductInfo {
	/**
	 * With find(), the lazy prefix and greedy \d+ make group 1 the first full run of digits, so
	 * "Pack 20 of 50" yields "20".
	 */
	public static final Pattern DIGITS_PATTERN = Pattern.compile(".*?(\\d+).*");
	@Expose
	@SerializedName("productCode")
	public String productCode;
	@Expose
	@SerializedName("productType")
	public String productType;
	@Expose
	@SerializedName("productName")
	public String productName;
	@Expose
	@SerializedName("productPrice")
	public String productPrice;
	@Expose(serialize = false, deserialize = false)
	public String ignoredField;
	@Expose
	@SerializedName("isFirstPurchase")
	public String isFirstPurchase;

	public ProductInfo() {
	}

	/**
	 * Stores the text that ContractConstants.formatTwoDigits returns for the code and leaves every
	 * other field null.
	 */
	public ProductInfo(int productType) {
		this.productType = ContractConstants.formatTwoDigits(productType);
	}

	public boolean isFirstPurchase() {
		return StringUtils.isEqual("1", isFirstPurchase);
	}

	public int getPriceValue() {
		return ContractUtils.parseIntOrZero(productPrice);
	}

	/**
	 * Returns 0 for an empty name or a name with no digits. Otherwise the first digit run goes to
	 * ContractUtils.parseIntOrZero, so "Plan 100" gives the parsed value of "100".
	 */
	public int getNameNumber() {
		if (StringUtils.isEmpty((CharSequence) productName)) return 0;
		Matcher matcher = DIGITS_PATTERN.matcher(productName);
		return matcher.find() ? ContractUtils.parseIntOrZero(matcher.group(1)) : 0;
	}

	/**
	 * Compares code, type, name, price and first-purchase flag with null-safe checks. hashCode
	 * uses the same five fields in the same order, so the two stay consistent.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof ProductInfo)) return false;

		ProductInfo that = (ProductInfo) o;

		if (productCode != null ?
				!productCode.equals(that.productCode) :
				that.productCode != null) return false;
		if (productType != null ?
				!productType.equals(that.productType) :
				that.productType != null) return false;
		if (productName != null ?
				!productName.equals(that.productName) :
				that.productName != null) return false;
		if (productPrice != null ?
				!productPrice.equals(that.productPrice) :
				that.productPrice != null) return false;
		return isFirstPurchase != null ?
				isFirstPurchase.equals(that.isFirstPurchase) :
				that.isFirstPurchase == null;
	}

	@Override
	public int hashCode() {
		int result = productCode != null ? productCode.hashCode() : 0;
		result = 31 * result + (productType != null ? productType.hashCode() : 0);
		result = 31 * result + (productName != null ? productName.hashCode() : 0);
		result = 31 * result + (productPrice != null ? productPrice.hashCode() : 0);
		result = 31 * result + (isFirstPurchase != null ? isFirstPurchase.hashCode() : 0);
		return result;
	}

}
