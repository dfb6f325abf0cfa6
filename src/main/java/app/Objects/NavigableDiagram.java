/*
 * Carries the identifying details of one diagram that can be navigated to: its identifier, name,
 * type and type name, all as strings. Each value is stored and returned by its own setter and
 * getter with no checks or conversion.
 */
package app.Objects;

public class NavigableDiagram {
    private String diagramDDID;
    private String diagramName;
    private String diagramType;
    private String diagramTypeName;

    public void setDiagramDDID (String diagramDDID) {
        this.diagramDDID = diagramDDID;
    }

    public String getDiagramDDID() {
        return diagramDDID;
    }

    public void setDiagramName(String diagramName) {
        this.diagramName = diagramName;
    }

    public String getDiagramName() {
        return diagramName;
    }

    public void setDiagramType(String diagramType) {
        this.diagramType = diagramType;
    }

    public String getDiagramType() {
        return diagramType;
    }

    public void setDiagramTypeName(String diagramTypeName) {
        this.diagramTypeName = diagramTypeName;
    }

    public String getDiagramTypeName() {
        return diagramTypeName;
    }
}
