/*
 * Has no fields, so Gson ignores every key in the reply.
 */
package ir.lanveto.asatid.services.model;

public class ResetPassRes {
}
