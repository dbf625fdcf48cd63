package com.fenretro.uat.tamilnadu.Model;

/**
 * An advisory notification, as the Notification screen lists them.
 */
public class Advisory {
}
