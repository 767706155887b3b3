package com.elridor.api;

import com.elridor.constant.ModuleType;
import com.elridor.constant.PerformanceKeyClass;

/**
 * Collection of System Performance data
 *
 */
public interface PerformanceCollector {
    /**
     * Set attribute for one module
     * @param moduleType module
     * @param key attribute key
     */
    void setKeyProperty(ModuleType moduleType, String key);

    /**
     * Add one attribute key into this module as statistical data
     */
    void addKey(String key, PerformanceKeyClass keyClass);

    /**
     * Add an attribute key into this module, and skip the next set of statistical data
     */
    void setData(String key, long value);

    /**
     * Set the constant data
     */
    void setConstantData(String key, Object value);
}
