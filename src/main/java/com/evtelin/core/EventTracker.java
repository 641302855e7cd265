/*
 * Public entry point that assembles each event's property map and hands it to one static
 * EventDispatcher. trackEvent and trackEventWithTags add values in a fixed order: Wi-Fi IP and
 * status, distinct id, session id, extra properties, duration from startTimer, caller properties,
 * then channel. Later entries overwrite earlier keys. onResume and onPause count visible
 * activities and compare the "init_time" and "quit_time" preferences to decide when a new session
 * starts. The dispatcher is created during class initialization and captures whatever
 * SdkConfig.appContext holds at that moment.
 */
package com.evtelin.core;

import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;

public final class EventTracker {
	public static final String DURATION_KEY = "duration";
	/**
	 * Start times keyed by event name. startTimer sets an entry, and tracking that event consumes
	 * it.
	 */
	private static HashMap sessionStartTimes = new HashMap();
	private static EventDispatcher dispatcher = EventDispatcher.create(SdkConfig.appContext);
	/**
	 * Merged into every event before the caller's properties, so caller values win on the same
	 * key.
	 */
	private static HashMap extraProperties = new HashMap();

	private EventTracker() {
	}

	public static void reset() {
		// "distinc_id" is the key that setDistinctId and getDistinctId also use; all three must
		// match for the stored id to be found.
		SuperPropertyStore.resetStore("distinc_id");
		SuperPropertyStore.clearSuperProperties();
	}

	public static void setDistinctId(String distinctId) {
		TrackUtils.putString(SdkConfig.appContext, "distinc_id", distinctId);
	}

	private static void putExtraProperty(String key, Object value) {
		if ((key == null) || (value == null)) {
			return;
		}
		extraProperties.put(key, value);
	}

	public static void trackEvent(String event, HashMap properties) {
		try {
			HashMap paraMap = new HashMap();
			// IP and Wi-Fi status are added only when getIpAddress2 returns non-null, which
			// requires SdkConfig.appContext to be set.
			if (EventDispatcher.getIpAddress2(SdkConfig.appContext) != null) {
				paraMap.put("ip", EventDispatcher.getIpAddress2(SdkConfig.appContext));
				paraMap.put("wifi", EventDispatcher.isWifiConnected(SdkConfig.appContext));
			}

			if (getDistinctId() != null) {
				paraMap.put("distinct_id", getDistinctId());
			}

			if (SdkSettings.currentSessionId != null) {
				paraMap.put("$_sessionid", SdkSettings.currentSessionId);
			}

			if (extraProperties != null) {
				paraMap.putAll(extraProperties);
			}

			if (sessionStartTimes.containsKey(event)) {
				// Milliseconds since startTimer; e.g. started at 1000 and tracked at 4500 gives
				// 3500. The entry is removed, so the event's next occurrence has no duration
				// unless startTimer runs again.
				paraMap.put("duration", Long.valueOf(System.currentTimeMillis() - ((Long) sessionStartTimes.get(event)).longValue()));
				sessionStartTimes.remove(event);
			}

			if (properties != null) {
				paraMap.putAll(properties);
			}

			// Channel is put last, so it replaces any "channel" key passed in properties.
			paraMap.put("channel", SdkSettings.channel);
			dispatcher.sendEvent(event, paraMap);
		} catch (Exception e) {
		}
	}

	private static void trackEventWithTags(String event, HashMap properties, String tags) {
		try {
			HashMap paraMap = new HashMap();
			if (EventDispatcher.getIpAddress2(SdkConfig.appContext) != null) {
				paraMap.put("ip", EventDispatcher.getIpAddress2(SdkConfig.appContext));
				paraMap.put("wifi", EventDispatcher.isWifiConnected(SdkConfig.appContext));
			}

			if (getDistinctId() != null) {
				paraMap.put("distinct_id", getDistinctId());
			}

			if (SdkSettings.currentSessionId != null) {
				paraMap.put("$_sessionid", SdkSettings.currentSessionId);
			}

			if (extraProperties != null) {
				paraMap.putAll(extraProperties);
			}

			if (sessionStartTimes.containsKey(event)) {
				paraMap.put("duration", Long.valueOf(System.currentTimeMillis() - ((Long) sessionStartTimes.get(event)).longValue()));
				sessionStartTimes.remove(event);
			}

			if (properties != null) {
				paraMap.putAll(properties);
			}

			if ((tags != null) && (tags.length() > 0)) {
				// Comma-separated tags become a list, e.g. "a,b" becomes ["a","b"], with spaces
				// kept. mergeSuperProperties turns ArrayList values into JSON arrays.
				String[] strings = tags.split(",");
				ArrayList tagsList = new ArrayList();
				for (int i = 0; i < strings.length; i++) {
					tagsList.add(strings[i]);
				}

				paraMap.put("tags", tagsList);
			}

			paraMap.put("channel", SdkSettings.channel);
			new StringBuilder("tags =").append(paraMap.get("tags"));

			dispatcher.sendEvent(event, paraMap);
		} catch (Exception e) {
		}
	}

	private static void onResume() {
		try {
			new StringBuilder("onResume").append(SdkSettings.activityCount);

			// Only the first visible activity (count at or below zero) considers starting a
			// session. Later resumes only increment the count.
			if (SdkSettings.activityCount <= 0) {
				SdkSettings.activityCount = 0;

				long time = System.currentTimeMillis();

				String sInitTime = TrackUtils.getString(SdkConfig.appContext, "init_time", "0");
				String sQuitTime = TrackUtils.getString(SdkConfig.appContext, "quit_time", "0");

				Long initTime = Long.parseLong(sInitTime);
				Long quitTime = Long.parseLong(sQuitTime);
				// Whole seconds between the stored start and quit times; e.g. init 10000 and quit
				// 70000 gives 60.
				Long duration = (quitTime.longValue() - initTime.longValue()) / 1000L;
				// With both times stored and a positive duration, a new session starts only when
				// now is past both by more than sessionTimeoutSeconds; e.g. a timeout of 30 and
				// quit at 70000 needs now beyond 100000. Otherwise (a missing time, or quit not
				// after init) the else branch sends a session start without duration.
				if ((initTime.longValue() != 0L) && (quitTime.longValue() != 0L) && (duration.longValue() > 0L)) {
					if ((time > initTime.longValue() + SdkSettings.sessionTimeoutSeconds * 1000) && (time > quitTime.longValue() + SdkSettings.sessionTimeoutSeconds * 1000)) {
						SdkSettings.currentSessionId = TrackUtils.generateSessionId();
						new StringBuilder("onResume").append(initTime).append("---").append(quitTime).append("---").append(duration);

						HashMap sessionData = new HashMap();
						sessionData.put("$_session_time", String.valueOf(duration));
						trackEvent("$_session_start", sessionData);

						// The new init_time is the start that the next session check compares
						// against.
						TrackUtils.putString(SdkConfig.appContext, "init_time", "" + System.currentTimeMillis());
					}
				} else {
					trackEvent("$_session_start", null);

					TrackUtils.putString(SdkConfig.appContext, "init_time", "" + System.currentTimeMillis());
				}
			}

			SdkSettings.activityCount += 1;
		} catch (Exception e) {
		}
	}

	private static void startTimer(String event) {
		sessionStartTimes.put(event, Long.valueOf(System.currentTimeMillis()));
	}

	private static void addSuperProperty(String propertyKey, Object propertyValue) {
		SuperPropertyStore.addSuperProperty(propertyKey, propertyValue);
	}

	private static void onPause() {
		try {
			new StringBuilder("onPause").append(SdkSettings.activityCount);

			// When the last activity pauses, quit_time is recorded for the next onResume to
			// compare.
			SdkSettings.activityCount -= 1;
			if (SdkSettings.activityCount <= 0) {
				SdkSettings.activityCount = 0;

				TrackUtils.putString(SdkConfig.appContext, "quit_time", "" + System.currentTimeMillis());
			}
		} catch (Exception e) {
		}
	}

	private static void removeSuperProperty(String propertyKey) {
		SuperPropertyStore.removeSuperProperty(propertyKey);
	}

	private static Object getSuperProperty(String property) {
		return SuperPropertyStore.getSuperPropertyValue(property);
	}

	private static void onKillProcess() {
		try {
			new StringBuilder("onKillProcess").append(SdkSettings.activityCount);
			// Zeroing the count makes the next onResume treat the app as freshly opened.
			SdkSettings.activityCount = 0;

			TrackUtils.putString(SdkConfig.appContext, "quit_time", "" + System.currentTimeMillis());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String getDistinctId() {
		String distinctId = TrackUtils.getString(SdkConfig.appContext, "distinc_id", null);
		// Falls back to the telephony device id when no id has been set.
		return distinctId != null ? distinctId : EventDispatcher.getDeviceId2(SdkConfig.appContext);
	}

	private static String encodeDistinctId(String event) {
		// Flag 2 is Base64.NO_WRAP, so neither encoding adds line breaks. The result is
		// base64(base64(id) + "_" + event).
		return Base64.encodeToString((Base64.encodeToString(getDistinctId().getBytes(), 2) + "_" + event).getBytes(), 2);
	}

	private static String getSuperProperties() {
		return SuperPropertyStore.getSuperProperties();
	}

	private static void clearSuperProperties() {
		SuperPropertyStore.clearSuperProperties();
	}
}
