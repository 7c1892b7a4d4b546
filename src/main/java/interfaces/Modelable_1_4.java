/*
 * Declares the jobs of model 1.4: giving its version, binding master keys to locks and to security
 * areas, and three counts; all but the version may throw ModelException.
 */
package interfaces;

import exceptions.ModelException;

/**
 * Methoden des Models 1.4
 */
public interface Modelable_1_4 {

	String get_model_version();

	void auto_bind_masterkeys_to_locks() throws ModelException;

	void auto_bind_masterkeys_to_security_areas() throws ModelException;

	int get_amount_free_adresses() throws ModelException;

	int get_amount_adressless_locks() throws ModelException;

	int get_amount_adressless_sas() throws ModelException;
}
