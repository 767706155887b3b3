/*
 * Mutable set of integer settings handed to FaceAlgorithm.initialize and setConfig and returned by
 * FaceAlgorithm.getConfig. The constructor is private, so other Java code obtains an instance
 * through getDefault. All twenty fields are covered by getDefault, equals, hashCode and toString.
 * A new field must be added to all four, or two configs that differ only in that field will
 * compare equal.
 */
package com.elridor.face;

public class FaceConfig
{
	/**
	 * Fields are package-private, so classes in this package can read them without the getters.
	 */
	int _fastMode;
	int _gpuTrack;
	int _gpuExtraction;
	int _distanceMode;
	int _minFaceSize;
	int _removeGlass;
	int _faceMatchStage;
	int _scoreNormalization;
	int _threadCount;
	int _verifyMethod;
	int _threadThreshold;
	int _trackMethod;
	int _maxHandleSize;
	int _minHandleSize;
	int _modelType;
	int _trackScale;
	int _trackForeground;
	int _gpuIndex;
	int _numa;
	int _maskMatching;

	/**
	 * Private: outside this class, instances come from getDefault or from the native getConfig.
	 */
	private FaceConfig()
	{

	}
	
	/**
	 * Builds a new instance on each call, so changing one caller's copy never affects another's.
	 * Every field is set explicitly; minHandleSize is -1 while maxHandleSize is 0.
	 */
	public static FaceConfig getDefault()
	{
		FaceConfig config = new FaceConfig();

		config.setDistanceMode(1);
		config.setGpuTrack(1);
		config.setGpuExtraction(1);
		config.setFastMode(1);
		config.setMinFaceSize(48);
		config.setRemoveGlass(1);
		config.setFaceMatchStage(2);
		config.setScoreNormalization(0);
		config.setThreadCount(4);
		config.setVerifyMethod(16);
		config.setThreadThreshold(5000);
		config.setTrackMethod(0);
		config.setMaxHandleSize(0);
		config.setMinHandleSize(-1);
		config.setModelType(1);
		config.setTrackScale(0);
		config.setTrackForeground(1);
		config.setGpuIndex(0);
		config.setNuma(0);
		config.setMaskMatching(0);

		return config;
	}

	public int getFastMode()
	{
		return _fastMode;
	}
	public void setFastMode(int fastMode)
	{
		this._fastMode = fastMode;
	}
	public int getGpuTrack()
	{
		return _gpuTrack;
	}
	public void setGpuTrack(int gpuTrack)
	{
		this._gpuTrack = gpuTrack;
	}
	public int getGpuExtraction()
	{
		return _gpuExtraction;
	}
	public void setGpuExtraction(int gpuExtraction)
	{
		this._gpuExtraction = gpuExtraction;
	}
	public int getDistanceMode()
	{
		return _distanceMode;
	}
	public void setDistanceMode(int distanceMode)
	{
		this._distanceMode = distanceMode;
	}
	public int getMinFaceSize()
	{
		return _minFaceSize;
	}
	public void setMinFaceSize(int minFaceSize)
	{
		this._minFaceSize = minFaceSize;
	}
	public int getRemoveGlass()
	{
		return _removeGlass;
	}
	public void setRemoveGlass(int removeGlass)
	{
		this._removeGlass = removeGlass;
	}
	public int getFaceMatchStage()
	{
		return _faceMatchStage;
	}
	public void setFaceMatchStage(int faceMatchStage)
	{
		this._faceMatchStage = faceMatchStage;
	}
	public int getScoreNormalization()
	{
		return _scoreNormalization;
	}
	public void setScoreNormalization(int scoreNormalization)
	{
		this._scoreNormalization = scoreNormalization;
	}
	public int getThreadCount()
	{
		return _threadCount;
	}
	public void setThreadCount(int threadCount)
	{
		this._threadCount = threadCount;
	}
	public int getVerifyMethod()
	{
		return _verifyMethod;
	}
	public void setVerifyMethod(int verifyMethod)
	{
		this._verifyMethod = verifyMethod;
	}
	public int getThreadThreshold()
	{
		return _threadThreshold;
	}
	public void setThreadThreshold(int threadThreshold)
	{
		this._threadThreshold = threadThreshold;
	}
	public int getTrackMethod()
	{
		return _trackMethod;
	}
	public void setTrackMethod(int trackMethod)
	{
		this._trackMethod = trackMethod;
	}
	/**
	 * Uses the 31-multiplier chain over all twenty fields, the same set equals compares, so equal
	 * configs always hash alike. With defaults: 31*1+1=32, then 32*31+2=994 after _faceMatchStage,
	 * and so on; int overflow just wraps.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + _distanceMode;
		result = prime * result + _faceMatchStage;
		result = prime * result + _fastMode;
		result = prime * result + _gpuExtraction;
		result = prime * result + _gpuIndex;
		result = prime * result + _gpuTrack;
		result = prime * result + _maxHandleSize;
		result = prime * result + _minFaceSize;
		result = prime * result + _minHandleSize;
		result = prime * result + _modelType;
		result = prime * result + _numa;
		result = prime * result + _removeGlass;
		result = prime * result + _scoreNormalization;
		result = prime * result + _threadCount;
		result = prime * result + _threadThreshold;
		result = prime * result + _trackForeground;
		result = prime * result + _trackMethod;
		result = prime * result + _trackScale;
		result = prime * result + _verifyMethod;
		result = prime * result + _maskMatching;
		return result;
	}
	/**
	 * Requires the exact same runtime class, so a subclass instance never equals a FaceConfig,
	 * then compares every field one by one.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (getClass() != obj.getClass())
		{
			return false;
		}
		FaceConfig other = (FaceConfig) obj;
		if (_distanceMode != other._distanceMode)
		{
			return false;
		}
		if (_faceMatchStage != other._faceMatchStage)
		{
			return false;
		}
		if (_fastMode != other._fastMode)
		{
			return false;
		}
		if (_gpuExtraction != other._gpuExtraction)
		{
			return false;
		}
		if (_gpuIndex != other._gpuIndex)
		{
			return false;
		}
		if (_gpuTrack != other._gpuTrack)
		{
			return false;
		}
		if (_maxHandleSize != other._maxHandleSize)
		{
			return false;
		}
		if (_minFaceSize != other._minFaceSize)
		{
			return false;
		}
		if (_minHandleSize != other._minHandleSize)
		{
			return false;
		}
		if (_modelType != other._modelType)
		{
			return false;
		}
		if (_numa != other._numa)
		{
			return false;
		}
		if (_removeGlass != other._removeGlass)
		{
			return false;
		}
		if (_scoreNormalization != other._scoreNormalization)
		{
			return false;
		}
		if (_threadCount != other._threadCount)
		{
			return false;
		}
		if (_threadThreshold != other._threadThreshold)
		{
			return false;
		}
		if (_trackForeground != other._trackForeground)
		{
			return false;
		}
		if (_trackMethod != other._trackMethod)
		{
			return false;
		}
		if (_trackScale != other._trackScale)
		{
			return false;
		}
		if (_verifyMethod != other._verifyMethod)
		{
			return false;
		}
		if (_maskMatching != other._maskMatching)
		{
			return false;
		}
		return true;
	}
	/**
	 * Prints every field under its underscore name, so renaming a field changes this output.
	 */
	@Override
	public String toString()
	{
		return "FaceConfig [_fastMode=" + _fastMode + ", _gpuTrack=" + _gpuTrack + ", _gpuExtraction=" + _gpuExtraction
				+ ", _distanceMode=" + _distanceMode + ", _minFaceSize=" + _minFaceSize + ", _removeGlass="
				+ _removeGlass + ", _faceMatchStage=" + _faceMatchStage + ", _scoreNormalization=" + _scoreNormalization
				+ ", _threadCount=" + _threadCount + ", _verifyMethod=" + _verifyMethod + ", _threadThreshold="
				+ _threadThreshold + ", _trackMethod=" + _trackMethod + ", _maxHandleSize=" + _maxHandleSize
				+ ", _minHandleSize=" + _minHandleSize + ", _modelType=" + _modelType + ", _trackScale=" + _trackScale
				+ ", _trackForeground=" + _trackForeground + ", _gpuIndex=" + _gpuIndex + ", _numa=" + _numa
				+ ", _maskMatching=" + _maskMatching + "]";
	}
	/**
	 * The max/min handle-size pair defaults to 0 and -1 in getDefault.
	 */
	public int getMaxHandleSize()
	{
		return _maxHandleSize;
	}
	public void setMaxHandleSize(int maxHandle)
	{
		this._maxHandleSize = maxHandle;
	}
	public int getMinHandleSize()
	{
		return _minHandleSize;
	}
	public void setMinHandleSize(int minHandle)
	{
		this._minHandleSize = minHandle;
	}
	public int getModelType()
	{
		return _modelType;
	}
	public void setModelType(int modeltype)
	{
		this._modelType = modeltype;
	}
	public int getTrackScale()
	{
		return _trackScale;
	}
	public void setTrackScale(int trackScale)
	{
		this._trackScale = trackScale;
	}
	public int getTrackForeground()
	{
		return _trackForeground;
	}
	public void setTrackForeground(int trackForeground)
	{
		this._trackForeground = trackForeground;
	}

	public int getGpuIndex() {
		return _gpuIndex;
	}

	public void setGpuIndex(int gpuIndex) {
		this._gpuIndex = gpuIndex;
	}

	public int getNuma() {
		return _numa;
	}

	public void setNuma(int numa) {
		this._numa = numa;
	}

	public int getMaskMatching()
	{
		return _maskMatching;
	}

	/**
	 * Last of the twenty fields; it is also last in hashCode, equals and toString.
	 */
	public void setMaskMatching(int value)
	{
		this._maskMatching = value;
	}
}
