/*
 * Abstract class that adds no members of its own; subclasses get BillingCore's behaviour
 * unchanged.
 */
package app.recording;

public abstract class BillingBase extends BillingCore {

}
