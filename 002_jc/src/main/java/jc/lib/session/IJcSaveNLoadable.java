package jc.lib.session;

/**
 * Something that stores its state in JcSettings and reads it back.
 */
public interface IJcSaveNLoadable {

	void save(JcSettings pSettings);

	/** pDefault is what to use where nothing is stored; implementations may ignore it. */
	void load(JcSettings pSettings, Object pDefault);

}
