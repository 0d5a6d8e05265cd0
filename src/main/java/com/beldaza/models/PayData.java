/*
 * Mutable order record filled through setters and turned into the JSON that the payment report
 * carries. toJSON writes every field: productCount and both prices always appear because ints are
 * never null, while null string fields drop out.
 */
package com.beldaza.models;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 支付数据: the game's order; prices are in cents. */
public class PayData {
	private String submitTime;
	private String myOrderId;
	private String description;
	private int productCount;
	private String productId;
	/**
	 * This field has a setter but no getter, so it leaves the object only through toJSON.
	 */
	private int productIdealPrice;
	private int productRealPrice;
	private String productName;
	/**
	 * Extra string pairs, written under the key "exs" rather than "ex".
	 */
	private Map<String, String> ex;

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}

	public String getMyOrderId() {
		return myOrderId;
	}

	public void setMyOrderId(String myOrderId) {
		this.myOrderId = myOrderId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getProductCount() {
		return productCount;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductIdealPrice(int productIdealPrice) {
		this.productIdealPrice = productIdealPrice;
	}

	public int getProductRealPrice() {
		return productRealPrice;
	}

	public void setProductRealPrice(int productRealPrice) {
		this.productRealPrice = productRealPrice;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public Map<String, String> getEx() {
		return ex;
	}

	public void setEx(Map<String, String> ex) {
		this.ex = ex;
	}

	/** The order as JSON, with the same names as the game's order message. */
	public JSONObject toJSON() {
		JSONObject json = new JSONObject();
		try {
			// A JSONException partway through skips the later keys, but the object built so far is
			// still returned.
			json.put("submitTime", submitTime);
			json.put("myOrderId", myOrderId);
			json.put("description", description);
			json.put("productCount", productCount);
			json.put("productId", productId);
			json.put("productIdealPrice", productIdealPrice);
			json.put("productRealPrice", productRealPrice);
			json.put("productName", productName);
			// Builds a nested object from the map's entries, so {"GameMoneyName":"元宝"} becomes
			// "exs":{"GameMoneyName":"元宝"}.
			json.put("exs", new JSONObject(ex));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
