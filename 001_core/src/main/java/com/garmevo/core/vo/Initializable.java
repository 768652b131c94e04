package com.garmevo.core.vo;

import java.util.List;

/**
 * Class for responding to {@link com.garmevo.core.vo.VOFileReader} object reads.
 */
public interface Initializable {
    /**
     * Call back notification to initialize the fields on a value object representation implementing
     * this interface. The list contains the tokens from splitting the read
     * line (i.e. key=value)
     *
     * @param tokens the resulting stream of <code>key=value</code> tokens from parsing the
     *               line: e.g. {id=1}, {} etc.
     * @return a valid implementation of a {@link com.garmevo.core.vo.BaseVO} with
     *         constructor initialized fields.
     * @throws com.garmevo.core.vo.VOException if any errors occur during initialization.
     */
    public BaseVO initialize(List tokens) throws VOException;

}
