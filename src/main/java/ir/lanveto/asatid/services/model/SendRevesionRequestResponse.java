package ir.lanveto.asatid.services.model;

/**
 * Body of a successful update-status answer. Callers only check that one was parsed.
 */
public class SendRevesionRequestResponse {
}
