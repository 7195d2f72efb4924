package com.valdelix.pcr.evenbus;

import com.valdelix.pcr.event.BankSelectEvent;

/**
 * A choice made in the bank pickers, received by BindUpmpActivity; being a BankSelectEvent it also
 * reaches BandUpmpFragment.
 */
public class BankEvent extends BankSelectEvent {
}
