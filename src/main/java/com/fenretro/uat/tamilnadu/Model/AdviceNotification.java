package com.fenretro.uat.tamilnadu.Model;

/**
 * An advice notification of table AdviceNotification.
 */
public class AdviceNotification {
}
