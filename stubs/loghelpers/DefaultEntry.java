// Stand-in for SLF4J's SubstituteLogger (library internal, invented name): a named logger that queues events.
package loghelpers;

import java.util.concurrent.LinkedBlockingQueue;

import logging.Entry;

public class DefaultEntry extends Entry {
    public final String name;
    public final LinkedBlockingQueue queue;
    public final boolean createdPostInitialization;

    public DefaultEntry(String name, LinkedBlockingQueue queue, boolean createdPostInitialization) {
        this.name = name;
        this.queue = queue;
        this.createdPostInitialization = createdPostInitialization;
    }
}
