/*
 * Groups five lists of per-image processing records (extract, model, search, analysis and
 * obsolete) under one id, and converts the whole object to and from a byte array with standard
 * Java serialization. toByteArrary writes the full object graph, so every element held in the
 * lists must itself be serializable or writeObject throws NotSerializableException. fromByteArray
 * reads the bytes back through a ValidatingObjectInputStream that accepts only a fixed set of
 * class-name patterns. Each setter replaces the list reference rather than copying it, and returns
 * this so calls can be chained.
 */
package com.elridor.struct;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.serialization.ValidatingObjectInputStream;

public class RecordTraceInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * All five lists start empty, so their getters return a non-null list unless a setter has
	 * stored null.
	 */
	private List<ImageExtractInfo> extractInfos = new ArrayList<ImageExtractInfo>();
	private List<ImageModelInfo> modelInfos = new ArrayList<ImageModelInfo>();
	private List<ImageSearchInfo> searchInfos = new ArrayList<ImageSearchInfo>();
	private List<ImageAnalysisInfo> analysisInfos = new ArrayList<ImageAnalysisInfo>();
	private List<ImageObsoleteInfo> obsoleteInfos = new ArrayList<ImageObsoleteInfo>();

	/**
	 * A null argument fails with NullPointerException before any stream is created; otherwise the
	 * result holds the serialized form of the object and everything reachable from it.
	 */
	public static byte[] toByteArrary(RecordTraceInfo traceInfo) throws IOException {
		if (traceInfo == null)
			throw new NullPointerException();

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(stream);
		oos.writeObject(traceInfo);
		return stream.toByteArray();
	}

	/**
	 * A null argument fails with NullPointerException. The top-level object read must be a
	 * RecordTraceInfo, otherwise the cast below throws ClassCastException even when its class
	 * passed the accept list.
	 */
	public static RecordTraceInfo fromByteArray(byte[] traceInfo) throws IOException, ClassNotFoundException {
		if (traceInfo == null)
			throw new NullPointerException();

		ByteArrayInputStream bais = new ByteArrayInputStream(traceInfo);
		@SuppressWarnings("resource")
		ValidatingObjectInputStream validatingObjectInputStream = new ValidatingObjectInputStream(bais);
		// Only the trace classes and the JDK types their fields hold (lists, Calendar with its time
		// zone, enums, arrays) are accepted; any other class is rejected with an InvalidClassException.
		validatingObjectInputStream.accept("com.elridor.struct.*TraceInfo", "com.elridor.struct.Image*Info", "com.elridor.struct.SearchResult",
				"com.elridor.constant.ObsoleteReason", "java.lang.Enum", "java.util.ArrayList", "java.util.*Calendar", "java.util.*TimeZone", "sun.util.calendar.ZoneInfo", "[*");

		return (RecordTraceInfo) validatingObjectInputStream.readObject();
	}

	public String getId() {
		return id;
	}

	public RecordTraceInfo setId(String id) {
		this.id = id;
		return this;
	}

	public List<ImageExtractInfo> getExtractInfos() {
		return extractInfos;
	}

	public RecordTraceInfo setExtractInfos(List<ImageExtractInfo> extractInfos) {
		this.extractInfos = extractInfos;
		return this;
	}

	public List<ImageModelInfo> getModelInfos() {
		return modelInfos;
	}

	public RecordTraceInfo setModelInfos(List<ImageModelInfo> modelInfos) {
		this.modelInfos = modelInfos;
		return this;
	}

	public List<ImageSearchInfo> getSearchInfos() {
		return searchInfos;
	}

	public RecordTraceInfo setSearchInfos(List<ImageSearchInfo> searchInfos) {
		this.searchInfos = searchInfos;
		return this;
	}

	public List<ImageAnalysisInfo> getAnalysisInfos() {
		return analysisInfos;
	}

	public RecordTraceInfo setAnalysisInfos(List<ImageAnalysisInfo> analysisInfos) {
		this.analysisInfos = analysisInfos;
		return this;
	}

	public List<ImageObsoleteInfo> getObsoleteInfos() {
		return obsoleteInfos;
	}

	public RecordTraceInfo setObsoleteInfos(List<ImageObsoleteInfo> obsoleteInfos) {
		this.obsoleteInfos = obsoleteInfos;
		return this;
	}

	@Override
	public String toString() {
		// Builds the text by concatenation: the id and four of the lists appear twice, once by
		// field and once through their getters, followed by the class, the identity-based hashCode
		// and Object's own toString.
		return "RecordTraceInfo [id=" + id + ", extractInfos=" + extractInfos + ", modelInfos=" + modelInfos
				+ ", searchInfos=" + searchInfos + ", analysisInfos=" + analysisInfos + ", getId()=" + getId()
				+ ", getExtractInfos()=" + getExtractInfos() + ", getModelInfos()=" + getModelInfos()
				+ ", getSearchInfos()=" + getSearchInfos() + ", getAnalysisInfos()=" + getAnalysisInfos()
				+ ", getClass()=" + getClass() + ", hashCode()=" + hashCode() + ", toString()=" + super.toString()
				+ "]";
	}
}
