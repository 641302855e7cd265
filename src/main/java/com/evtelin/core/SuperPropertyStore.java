/*
 * Keeps super properties as a JSON object string in preferences under "superproperty". A separate
 * "superproperty_once" object is checked to refuse keys already present there. Stored properties
 * are not cached in memory; each method re-reads and re-parses the string. mergeSuperProperties is
 * the read path EventDispatcher uses for every event, and mapToJson serializes device info for
 * SdkSettings.
 */
package com.evtelin.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SuperPropertyStore
{

	/**
	 * Returns the stored object re-serialized, or null when it is missing, blank or unparsable.
	 */
	static String getSuperProperties()
	{
		String superProStr = null;
		try
		{
			String json = TrackUtils.getString(SdkSettings.appContext,
					"superproperty", null);
			if (json != null && !json.trim().equals(""))
			{
				JSONObject popJson;
				popJson = new JSONObject(json);
				superProStr = popJson.toString();
			}
		} catch (JSONException e)
		{
		}
		return superProStr;
	}

	/**
	 * Starts from the super properties and puts each event property over them; e.g. stored
	 * {"plan":"a"} merged with {"plan":"b","time":5} gives {"plan":"b","time":5}. ArrayList values
	 * become JSONArrays and other values go in as they are. If a put throws, e.g. for a NaN
	 * double, the method returns null.
	 */
	static String mergeSuperProperties(HashMap properties)
	{
		String strProperty = getSuperProperties();
		new StringBuilder("property=").append(properties.toString());
		JSONObject jsonObj = null;
		if (strProperty == null)
		{
			jsonObj = new JSONObject();
		} else
		{
			try
			{
				jsonObj = new JSONObject(strProperty);
			} catch (JSONException e1)
			{
				e1.printStackTrace();
				jsonObj = new JSONObject();
			}
		}
		// Cleared so the catch below returns null rather than the super-property string.
		strProperty = null;
		Map.Entry entry = null;
		try
		{
			for (Iterator localIterator = properties.entrySet().iterator(); localIterator.hasNext();)
			{
				entry = (Map.Entry) localIterator.next();
				if ((entry.getValue() instanceof ArrayList))
				{
					ArrayList tags = (ArrayList) entry.getValue();
					JSONArray tagsArray = new JSONArray();
					for (int i = 0; i < tags.size(); i++)
					{
						tagsArray.put(tags.get(i));
					}
					jsonObj.put((String) entry.getKey(), tagsArray);
				} else
				{
					jsonObj.put((String) entry.getKey(), entry.getValue());
				}
			}
		} catch (JSONException e)
		{
			return strProperty;
		}
		strProperty = jsonObj.toString();
		return strProperty;
	}

	/**
	 * Rewrites both stores, even when the key was absent. A store that did not exist is written
	 * back as "{}".
	 */
	static void removeSuperProperty(String name)
	{
		removeFromStore(name, "superproperty", null);
		removeFromStore(name, "superproperty_once", null);
	}
	
	static void addSuperProperty(String propertyKey, Object propertyValue)
	{
		// Blank keys and keys listed in registeredKeys are refused and nothing is stored.
		if ((propertyKey == null) || (propertyKey.trim().equals("")) || registeredKeys.contains(propertyKey))
		{
			new StringBuilder().append(propertyKey).append(" ERROR: PROPERTY KEY is ALI FEN XI registered");
		}
		else if(isOncePropertySet(propertyKey))
		{
			new StringBuilder().append(propertyKey).append(" ERROR: PROPERTY KEY is REPEAT");
		}
		else
		{
			JSONObject jsonSP = null;
			try
			{
			
				String json = TrackUtils.getString(SdkSettings.appContext, "superproperty", null);
				if ((json == null) || (json.trim().equals(""))){
					jsonSP = new JSONObject();
				} else {
					jsonSP = new JSONObject(json);
				}
				
				// Replaces any existing value under the same key.
				jsonSP.put(propertyKey, propertyValue);
			} catch (JSONException e1)
			{
			}
			new StringBuilder().append("superproperty").append("     ").append(jsonSP.toString());
			TrackUtils.putString(SdkSettings.appContext, "superproperty", jsonSP.toString());
		}
	}
	
	private static void removeFromStore(String name, String s, JSONObject obj) {
		Object sp = null;
		try
		{
			String json = TrackUtils.getString(SdkSettings.appContext, s, null);
			if ((json == null) || (json.trim().equals(""))){
				sp = new JSONObject();
			} else {
				sp = new JSONObject(json);
			}
			((JSONObject)sp).remove(name);
		} catch (JSONException e1)
		{
			sp = obj;
		}
		TrackUtils.putString(SdkSettings.appContext, s, ((JSONObject)sp).toString());
	}
	
	private static ArrayList registeredKeys = new ArrayList();
	
	static Object getSuperPropertyValue(String key)
	{
		Object retObj = null;
		try
		{
		
			String json = TrackUtils.getString(SdkSettings.appContext, "superproperty", null);
			if (!(json == null) && !(json.trim().equals(""))){
				JSONObject jsonSP = new JSONObject(json);
				// JSONObject.get throws for a missing key; the throw is caught, so an absent key
				// returns null.
				retObj = jsonSP.get(key);
			}
		} catch (JSONException e1)
		{
		}
			
		return retObj;
	}
	
	/**
	 * Copies entries into a JSON object as they are. Returns null if any put throws.
	 */
	static String mapToJson(HashMap deviceMap)
	{
		JSONObject jsonObj = new JSONObject();
		String ret = null;
		try
		{
			for (Iterator localIterator = deviceMap.entrySet().iterator(); localIterator
					.hasNext();)
			{
				Map.Entry entry = (Map.Entry) localIterator.next();
				jsonObj.put((String) entry.getKey(), entry.getValue());
			}
		} catch (JSONException e)
		{
			return ret;
		}
		ret = jsonObj.toString();
		return ret;
	}
	
	static void clearSuperProperties()
	{
		resetStore("superproperty");
		resetStore("superproperty_once");
	}

	static void resetStore(String name)
	{
		TrackUtils.putString(SdkSettings.appContext, name, null);
		new StringBuilder().append(name).append("   ").append(TrackUtils.getString(SdkSettings.appContext, name, "default"));
	}
	
	/**
	 * Returns false when the once-store is missing, blank or unparsable.
	 */
	private static boolean isOncePropertySet(String key)
	{
		JSONObject jsonSP = null;
		try
		{
			String superProStr = TrackUtils.getString(SdkSettings.appContext,
					"superproperty_once", null);
			if ((superProStr == null) || (superProStr.trim().equals("")))
				return false;
			jsonSP = new JSONObject(superProStr);
			return jsonSP.has(key);
		} catch (JSONException e1)
		{
			e1.printStackTrace();
		}
		return false;
	}
	

}
