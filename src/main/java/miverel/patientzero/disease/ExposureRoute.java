/*
 * Infection routes, each setting a base chance; AIRBORNE and LABORATORY also check worn
 * protection.
 */
package miverel.patientzero.disease;

public enum ExposureRoute {
    AIRBORNE,
    FOOD,
    DIRECT,
    LABORATORY
}
