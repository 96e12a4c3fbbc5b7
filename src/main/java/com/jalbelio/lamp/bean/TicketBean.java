/*
 * Holds the single "ticket" string of a response, which is null when absent.
 */
package com.jalbelio.lamp.bean;

import java.io.Serializable;

public class TicketBean implements Serializable {
    private String ticket;

    public String getTicket() {
        return ticket;
    }
}
