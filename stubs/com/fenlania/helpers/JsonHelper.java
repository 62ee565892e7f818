/*
 * Stand-in for the survey-wall service SDK's JSON helper (not served): it turns an object's own
 * fields, its superclasses' included, into a JSONObject.
 */
package com.fenlania.helpers;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

	public JSONObject toJson(Object object) {
		JSONObject json = new JSONObject();
		for (Class<?> type = object.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || json.has(field.getName())) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object value = field.get(object);
					json.put(field.getName(), value == null ? JSONObject.NULL : value);
				} catch (IllegalAccessException | JSONException e) {
					throw new IllegalStateException("Cannot read " + field, e);
				}
			}
		}
		return json;
	}
}
