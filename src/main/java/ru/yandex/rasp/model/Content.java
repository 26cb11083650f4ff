/*
 * Maps the required text body of a content XML element to a string; strict = false lets unknown
 * parts of the element be ignored.
 */
package ru.yandex.rasp.model;

import java.io.Serializable;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "content", strict = false)
public class Content implements Serializable {

    @Text(required = true)
    private String content;

    public Content() {
    }

    public String getContent() {
        return content;
    }
}
