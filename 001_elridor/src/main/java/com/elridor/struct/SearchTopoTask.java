/*
 * Describes a search request: a model id together with the raw model bytes, a watch list id, a
 * candidate count, a same-person filter flag, template ids with their template bytes, and
 * demographic filters. The two template lists start empty, while demographicFilters starts null.
 * Setters store the given references and return this for chaining.
 */
package com.elridor.struct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchTopoTask implements Serializable {
	private static final long serialVersionUID = 1L;
	private String modelId;
	private String watchListId;
	private int candidate;
	private boolean isFilterSamePerson;
	/**
	 * templateIdList and templateList start empty. Nothing here ties them together by
	 * index.
	 */
	private List<String> templateIdList = new ArrayList<String>();
	private List<byte[]> templateList = new ArrayList<byte[]>();
	/**
	 * Held as the given array reference, since the setter assigns it directly.
	 */
	private byte[] model;
	/**
	 * Unlike the template lists this starts null, so callers of getDemographicFilters must handle
	 * null when it was never set.
	 */
	private List<PersonDemographicFilter> demographicFilters;

	public String getModelId() {
		return modelId;
	}

	public SearchTopoTask setModelId(String modelId) {
		this.modelId = modelId;
		return this;
	}

	public String getWatchListId() {
		return watchListId;
	}

	public SearchTopoTask setWatchListId(String watchListId) {
		this.watchListId = watchListId;
		return this;
	}

	public int getCandidate() {
		return candidate;
	}

	public SearchTopoTask setCandidate(int candidate) {
		this.candidate = candidate;
		return this;
	}

	public boolean isFilterSamePerson() {
		return isFilterSamePerson;
	}

	/**
	 * The argument is stored as given into isFilterSamePerson, which is the value
	 * isFilterSamePerson() later returns.
	 */
	public SearchTopoTask setFilterSamePerson(boolean isIncludeSamePerson) {
		this.isFilterSamePerson = isIncludeSamePerson;
		return this;
	}

	public List<String> getTemplateIdList() {
		return templateIdList;
	}

	public SearchTopoTask setTemplateIdList(List<String> templateIdList) {
		this.templateIdList = templateIdList;
		return this;
	}

	public List<byte[]> getTemplateList() {
		return templateList;
	}

	public SearchTopoTask setTemplateList(List<byte[]> templateList) {
		this.templateList = templateList;
		return this;
	}

	public byte[] getModel() {
		return model;
	}

	public SearchTopoTask setModel(byte[] model) {
		this.model = model;
		return this;
	}

	public List<PersonDemographicFilter> getDemographicFilters() {
		return demographicFilters;
	}

	public SearchTopoTask setDemographicFilters(List<PersonDemographicFilter> demographicFilters) {
		this.demographicFilters = demographicFilters;
		return this;
	}
}
