package com.elridor.struct;

/**
 * How a filter value is compared with a demographic value: EXACT must equal it, FUZZY must be
 * contained in it.
 */
public enum DemographicFilterType {
    EXACT,
    FUZZY
}
