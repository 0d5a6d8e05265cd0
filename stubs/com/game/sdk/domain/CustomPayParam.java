package com.game.sdk.domain;

/** Stand-in for the channel SDK's order: the price is in whole currency units. */
public class CustomPayParam {
	public RoleInfo roleinfo;
	public String cp_order_id, product_id, product_name, product_desc, currency_name, ext;
	public float product_price;
	public int product_count, exchange_rate;

	public void setRoleinfo(RoleInfo roleinfo) { this.roleinfo = roleinfo; }
	public void setCp_order_id(String cp_order_id) { this.cp_order_id = cp_order_id; }
	public void setProduct_price(float product_price) { this.product_price = product_price; }
	public void setProduct_count(int product_count) { this.product_count = product_count; }
	public void setProduct_id(String product_id) { this.product_id = product_id; }
	public void setProduct_name(String product_name) { this.product_name = product_name; }
	public void setProduct_desc(String product_desc) { this.product_desc = product_desc; }
	public void setExchange_rate(int exchange_rate) { this.exchange_rate = exchange_rate; }
	public void setCurrency_name(String currency_name) { this.currency_name = currency_name; }
	public void setExt(String ext) { this.ext = ext; }
}
