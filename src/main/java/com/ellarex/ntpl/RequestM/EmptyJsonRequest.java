package com.ellarex.ntpl.RequestM;

/** POST body "{}" for endpoints that take no JSON fields. */
public class EmptyJsonRequest {
    /* No fields — Gson emits {} */
}
