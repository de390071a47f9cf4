// Stand-in for com.github.marlonlom:timeago (not served by Maven Central): the one entry point the app
// uses, TimeAgo.using(millis), giving English relative-time text the way the library does.
package com.github.marlonlom.utilities.timeago;

public final class TimeAgo {
    private TimeAgo() {
    }

    /**
     * Always gives English text, whatever the default locale; the library's single-argument using
     * picks its messages by the device's default locale.
     */
    public static String using(long timeInMillis) {
        return using(timeInMillis, System.currentTimeMillis());
    }

    static String using(long timeInMillis, long now) {
        long diff = now - timeInMillis;
        boolean future = diff < 0;
        long sec = Math.abs(diff) / 1000L;
        long min = sec / 60L, hours = min / 60L, days = hours / 24L;
        String text;
        if (sec < 60L) text = future ? "moments from now" : "just now";
        else if (min < 2L) text = "one minute";
        else if (min < 45L) text = min + " minutes";
        else if (min < 90L) text = "about an hour";
        else if (hours < 24L) text = "about " + hours + " hours";
        else if (hours < 48L) text = future ? "tomorrow" : "yesterday";
        else if (days < 30L) text = days + " days";
        else if (days < 60L) text = "about a month";
        else if (days < 365L) text = (days / 30L) + " months";
        else if (days < 730L) text = "about a year";
        else text = (days / 365L) + " years";
        if (sec < 60L || (hours >= 24L && hours < 48L)) return text;
        return future ? text + " from now" : text + " ago";
    }
}
