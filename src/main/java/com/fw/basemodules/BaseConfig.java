/*
 * Holds the app's setup settings as plain public fields that the app fills before passing the
 * object to setup. The empty interfaces are slots for optional hooks. The ad config loader is
 * package-private and is set from outside the package through setConfigLoader.
 */
package com.fw.basemodules;

import com.fw.basemodules.ad.strategy.AdConfigLoader;

/**
 * What the app hands to BaseModules.setup: its identity, server settings and optional hooks.
 */
public class BaseConfig
{
    public interface Tracker
    {
    }

    public interface Notifier
    {
    }

    public interface Logger
    {
    }

    public interface Reporter
    {
    }

    public interface Provider
    {
    }

    public interface Receiver
    {
    }

    public interface Resolver
    {
    }

    public interface Updater
    {
    }

    public interface Checker
    {
    }

    public interface Fetcher
    {
    }

    public interface Sink
    {
    }

    public interface EventReporter
    {
        /**
         * Takes three strings per event; what goes in each is left to the caller.
         */
        void report(String category, String action, String label);
    }

    public String appId;
    public String appName;
    public String appLabel;
    public String appVersion;
    public String channel;
    public String userId;
    public String region;
    public String deviceId;
    public String backgroundKey;
    public String serverUrl;
    public String token;
    public String secret;
    public int notificationIcon;
    public int timeout;
    /**
     * App sets this to true before setup.
     */
    public boolean homeKeyEnabled;

    public Tracker tracker;
    public Notifier notifier;
    public Logger logger;
    public Reporter reporter;
    public Provider provider;
    public Receiver receiver;
    public Resolver resolver;
    public Updater updater;
    public Checker checker;
    public Fetcher fetcher;
    public Sink sink;
    public EventReporter eventReporter;

    /**
     * Package-private, so code outside com.fw.basemodules can reach it only through
     * setConfigLoader.
     */
    AdConfigLoader configLoader;

    public void setConfigLoader(AdConfigLoader configLoader)
    {
        this.configLoader = configLoader;
    }
}
