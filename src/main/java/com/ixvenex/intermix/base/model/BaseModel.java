/*
 * Gives each subclass a toJSon that serialises its fields with a default Gson.
 */
package com.ixvenex.intermix.base.model;

import com.google.gson.Gson;

public class BaseModel {

	public String toJSon(){
		Gson gson= new Gson();
		return gson.toJson(this);
	}
}
