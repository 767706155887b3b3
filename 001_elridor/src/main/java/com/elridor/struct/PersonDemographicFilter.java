/*
 * Request model pairing a demographic field name with the value to filter it by; setters return
 * this, so both can be set in one chain.
 */
package com.elridor.struct;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel( description = "Filters for demographics." )
public class PersonDemographicFilter implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The required flag only marks the property in generated Swagger docs; nothing here rejects a
     * null name or filter.
     */
    @ApiModelProperty( value = "A valid and enabled demographic field name.", required = true )
    private String demographicName;
    @ApiModelProperty( value = "Demographic value used as filter.", required = true )
    private String filter;

    public String getDemographicName() {
        return demographicName;
    }

    public PersonDemographicFilter setDemographicName(String demographicName) {
        this.demographicName = demographicName;
        return this;
    }

    public String getFilter() {
        return filter;
    }

    public PersonDemographicFilter setFilter(String filter) {
        this.filter = filter;
        return this;
    }
}
