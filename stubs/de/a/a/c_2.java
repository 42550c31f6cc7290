// Small replacement for the event bus (obfuscated de.a.a.c): hands on to greenrobot EventBus 2.4.
package de.a.a;

import de.greenrobot.event.EventBus;

public final class c_2
{
    private static c_2 defaultInstance;
    private final EventBus bus;

    private c_2(EventBus bus)
    {
        this.bus = bus;
    }

    /**
     * The default bus.
     */
    public static c_2 a()
    {
        if (defaultInstance == null)
        {
            defaultInstance = new c_2(EventBus.getDefault());
        }
        return defaultInstance;
    }

    /**
     * Registers subscriber: its public onEvent methods get the posted events.
     */
    public void a(Object subscriber)
    {
        bus.register(subscriber);
    }
}
